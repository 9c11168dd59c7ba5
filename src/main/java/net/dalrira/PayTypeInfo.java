/*
 * Describes one payment option in a selectable list: a display name, an icon resource id, a
 * selection flag and an int identification that tells options apart.
 */
package net.dalrira;

public class PayTypeInfo {
    private String payName;
    private int resIcon;
    /**
     * Defaults to false. This class does not enforce that only one option is selected at a time.
     */
    private boolean isSelect;
    private int identification;

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }
    
    public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
