/*
 * Background task that builds the list of photo image ids for a user and then lays them out in the
 * activity's six photo slots. doInBackground collects up to six ids, or one fixed entry when the
 * user has no photos. onPostExecute hands the list to showPhotos, which hides all six frames and
 * then passes each index, id, view and frame to the activity.
 */
package com.elvavan.cnmeach.activity;

import android.widget.FrameLayout;

import com.elvavan.cnmeach.newpack.image.util.AsyncTask;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.Photo;
import net.dalrira.User;

class MyHomePageActivity$29 extends AsyncTask {
    final MyHomePageActivity activity;
    /**
     * The user whose photo list is read on the background thread.
     */
    final User user;

    MyHomePageActivity$29(MyHomePageActivity activity, User paramUser) {
        this.activity = activity;

        this.user = paramUser;
    }


    protected void onPostExecute(Object paramObject) {
        showPhotos((ArrayList) paramObject);
    }

    protected Object doInBackground(Object[] paramArrayOfObject) {
        // loadPhotoUrls reads only the stored user and ignores the arguments passed to it.
        return loadPhotoUrls((String[]) paramArrayOfObject);
    }

    protected ArrayList<String> loadPhotoUrls(String... paramArrayOfString) {
        ArrayList localArrayList = new ArrayList();
        // A null or empty photo list yields the single entry "10086" instead of an empty list, so
        // the loop in showPhotos still runs once.
        if ((this.user.getPhotos() == null) || (this.user.getPhotos().size() <= 0)) {
            localArrayList.add("10086");
        } else {
            // Example: 9 photos give the ids of the first 6, and 4 photos give 4 ids.
            int i = this.user.getPhotos().size();
            // at most six photos are shown
            if (i > 6) {
                i = 6;
            }
            for (int j = 0; j < i; j++) {
                localArrayList
                        .add(((Photo) this.user.getPhotos()
                                .get(j)).getImageId());
            }
        }
        return localArrayList;
    }

    protected void showPhotos(ArrayList<String> paramArrayList) {
        FrameLayout localFrameLayout = null;
        // Runs the base class's post-execute step before any slot is changed.
        super.onPostExecute(paramArrayList);
        // All frames are hidden first (8 is View.GONE), so slots beyond the list size stay hidden.
        this.activity.photoFrame1.setVisibility(8);
        this.activity.photoFrame2.setVisibility(8);
        this.activity.photoFrame3.setVisibility(8);
        this.activity.photoFrame4.setVisibility(8);
        this.activity.photoFrame5.setVisibility(8);
        this.activity.photoFrame6.setVisibility(8);
        NetworkedCacheableImageView localNetworkedCacheableImageView = null;
        // Index i maps to view and frame i+1, and because the list holds at most six entries the
        // default branch is not reached.
        for (int i = 0; i < paramArrayList.size(); i++) {
            switch (i) {
                case 0:
                    localNetworkedCacheableImageView = this.activity.photoView1;
                    localFrameLayout = this.activity.photoFrame1;
                    break;
                case 1:
                    localNetworkedCacheableImageView = this.activity.photoView2;
                    localFrameLayout = this.activity.photoFrame2;
                    break;
                case 2:
                    localNetworkedCacheableImageView = this.activity.photoView3;
                    localFrameLayout = this.activity.photoFrame3;
                    break;
                case 3:
                    localNetworkedCacheableImageView = this.activity.photoView4;
                    localFrameLayout = this.activity.photoFrame4;
                    break;
                case 4:
                    localNetworkedCacheableImageView = this.activity.photoView5;
                    localFrameLayout = this.activity.photoFrame5;
                    break;
                case 5:
                    localNetworkedCacheableImageView = this.activity.photoView6;
                    localFrameLayout = this.activity.photoFrame6;
                    break;
                default:
                    break;
            }
            // Each entry goes to the activity together with its index, id, image view and frame.
            MyHomePageActivity.access$2400(this.activity, i, (String) paramArrayList
                    .get(i), localNetworkedCacheableImageView, localFrameLayout);
        }
    }
}
