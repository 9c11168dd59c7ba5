package com.elvavan.cnmeach.newpack.util;

import net.dalrira.User;

public class UserUtils {

    /**
     * Upload limit by VIP level: 20 for non-VIP, unknown levels or a null user, rising to 200 at
     * level 8. For example, level 5 gives 120.
     */
    public static int getMaxPhotoUploadLimit(User user) {
        if (user == null)
            return 20;
        int uploadLimited = 20;
        switch (user.getViplevel()) {
        case 1:
            uploadLimited = 40;
            break;
        case 2:
            uploadLimited = 60;
            break;
        case 3:
            uploadLimited = 80;
            break;
        case 4:
            uploadLimited = 100;
            break;
        case 5:
            uploadLimited = 120;
            break;
        case 6:
            uploadLimited = 150;
            break;
        case 7:
            uploadLimited = 180;
            break;
        case 8:
            uploadLimited = 200;
            break;
        default:
        }
        return uploadLimited;
    }

    /**
     * Viewing limit used to compare users. Hall-of-fame users get 300 whatever their famous level.
     * Otherwise VIP 1 gives 40, 2 gives 60, 3 gives 300, and all else gives 20.
     */
    public static int getViewMaxPhotoLimit(User user) {
        if (user == null)
            return 20;
        int uploadLimited = 20;
        if (user.isHallOfFame()) {
            switch (user.getFamouslevel()) {
            default:
                uploadLimited = 300;
                break;
            }
        } else {
            switch (user.getViplevel()) {
            case 1:
                uploadLimited = 40;
                break;
            case 2:
                uploadLimited = 60;
                break;
            case 3:
                uploadLimited = 300;
                break;
            default:
            }
        }
        return uploadLimited;
    }

    /**
     * you can see viewUser's photo(even except the public photo) only when
     * myVcard's view limit is higher or equal to the viewUser's view limit
     */
    public static boolean isViewPhotoEnable(User viewUser, User myVcard) {
        // For example, a VIP 2 viewer (60) cannot see a VIP 3 user (300), but two non-VIP users
        // (20 and 20) can see each other.
        return getViewMaxPhotoLimit(myVcard) >= getViewMaxPhotoLimit(viewUser);
    }

    /**
     * you can view all viewUser's photo only when myVcard's upload limit is
     * higher or equal to viewUser uploaded limit
     */
    public static boolean isViewAllPhotoEnable(User viewUser, User myVcard) {
        // Uses upload limits, so a VIP 3 viewer (80) is refused a VIP 4 user's (100) full album,
        // even though both reach the same viewing tier above.
        return getMaxPhotoUploadLimit(myVcard) >= getMaxPhotoUploadLimit(viewUser);
    }
}
