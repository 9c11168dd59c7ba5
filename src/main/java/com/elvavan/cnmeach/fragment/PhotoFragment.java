/*
 * Shows one page of a photo pager. newInstance packs the file id, owner flag, page index, the
 * whole photo list and the user into the fragment arguments, and onCreate unpacks them, so they
 * come back when the system rebuilds the fragment. The view loads the image from the download base
 * url joined with the file id. A tap hands the full list and this page's index to the
 * large-picture activity. When the pager makes this page visible, the index goes to the select
 * callback.
 */
package com.elvavan.cnmeach.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvavan.cnmeach.activity.ViewLargerPic;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.Photo;
import net.dalrira.User;

/**
 * One page of the photo header of a home page (HomePageFragment): shows the photo, reports its
 * index when it comes to the front, and opens the large-picture viewer when tapped.
 */
public class PhotoFragment extends Fragment {

    /**
     * Receives the index of the page that has just become visible to the user.
     */
    public interface IFragmentSelect {
        void onSelected(int index);
    }

    private String fileId;
    private boolean isMe;
    private int index;
    private ArrayList<Photo> photos;
    private User user;
    /**
     * This callback is not in the arguments, so a recreated fragment holds null here and reports
     * nothing until setFragmentSelect is called again.
     */
    private IFragmentSelect fragmentSelect;

    /**
     * Values go into arguments rather than constructor fields so that the framework can restore
     * them; Photo and User travel as Serializable.
     */
    public static PhotoFragment newInstance(String fileId, boolean isMe, int index, ArrayList<Photo> photos, User user) {
        PhotoFragment f = new PhotoFragment();
        Bundle args = new Bundle();
        args.putString("fileid", fileId);
        args.putBoolean("isMe", isMe);
        args.putInt("index", index);
        args.putSerializable("photos", photos);
        args.putSerializable("user", user);
        f.setArguments(args);
        return f;
    }

    public void setFragmentSelect(IFragmentSelect fragmentSelect) {
        this.fragmentSelect = fragmentSelect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            fileId = args.getString("fileid");
            isMe = args.getBoolean("isMe");
            index = args.getInt("index");
            photos = (ArrayList<Photo>) args.getSerializable("photos");
            user = (User) args.getSerializable("user");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_photo, container, false);
        ImageView ivPhoto = (ImageView) view.findViewById(R.id.iv_home_photo);
        // The url is the base from getPicDownloadUrl(false) with fileId appended directly, with no
        // separator added here.
        ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + fileId, ivPhoto);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole list together with this page's index, so the viewer opens on
                // this photo and can move through the rest.
                viewLargerPic(getActivity(), index, photos, isMe, user);
            }
        });
        return view;
    }

    /** Opens the large-picture viewer on the photo at index of the list. */
    public static void viewLargerPic(Context context, int index, ArrayList<Photo> photos, boolean isMe, User user) {
        // The extra keys form the contract with the viewer; note that the owner flag goes under
        // "isMyIcon", not "isMe".
        Intent i = new Intent(context, ViewLargerPic.class);
        i.putExtra("index", index);
        i.putExtra("photos", photos);
        i.putExtra("isMyIcon", isMe);
        i.putExtra("user", user);
        context.startActivity(i);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports only on becoming visible; being hidden sends nothing.
        if (isVisibleToUser && fragmentSelect != null) {
            fragmentSelect.onSelected(index);
        }
    }
}
