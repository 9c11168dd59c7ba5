/*
 * Configuration for a page view, extending BaseTitleActivityConfig with a url, a no-content tip, a
 * go-back flag, an arbitrary public data object and request headers.
 */
package net.dalrira;

import java.util.Map;

public class WebPageConfig extends BaseTitleActivityConfig {
	private static final long serialVersionUID = -8887297031641914469L;
	private String url;
	private String noContentTips;
	/**
	 * Defaults to true until setGoBackenable changes it.
	 */
	private boolean isGoBackEnable = true;
	public Object data;
	private Map<String, String> headers;

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setNoContentTips(String tips) {
		this.noContentTips = tips;
	}

	public String getNocontentTips() {
		return noContentTips;
	}

	public void setGoBackenable(boolean goback) {
		this.isGoBackEnable = goback;
	}

	public boolean isGoBackEnable() {
		return isGoBackEnable;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, String> headers) {
		// Stores the caller's map itself, so later edits to it show through getHeaders.
		this.headers = headers;
	}
}
