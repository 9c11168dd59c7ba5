/* Stand-in for com.luck.picture.lib (1.x): keeps the last loaded media folders and tells registered observers of new ones. */
package com.luck.picture.lib.observable;

import com.yalantis.ucrop.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

public class ImagesObservable {

    public interface ObserverListener {
        void observerUpFoldersData(List<LocalMediaFolder> folders);
    }

    private static final ImagesObservable sInstance = new ImagesObservable();

    private final List<ObserverListener> mObservers = new ArrayList<ObserverListener>();
    private List<LocalMediaFolder> mFolders = new ArrayList<LocalMediaFolder>();

    public static ImagesObservable getInstance() {
        return sInstance;
    }

    public void add(ObserverListener observer) {
        mObservers.add(observer);
    }

    public void remove(ObserverListener observer) {
        mObservers.remove(observer);
    }

    public void saveLocalFolders(List<LocalMediaFolder> folders) {
        if (folders != null) {
            mFolders = folders;
        }
    }

    public List<LocalMediaFolder> readLocalFolders() {
        return mFolders;
    }

    public void notifyFolderObserver(List<LocalMediaFolder> folders) {
        for (ObserverListener observer : new ArrayList<ObserverListener>(mObservers)) {
            observer.observerUpFoldersData(folders);
        }
    }
}
