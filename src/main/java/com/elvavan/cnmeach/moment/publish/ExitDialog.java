/*
 * Shows a two-button confirmation dialog: the left button is reported to a callback the caller
 * supplies, and the right button only closes the dialog. The caller creates it through
 * newInstance, sets an IDialogPrensenter, then shows it. The fields are bound to the base class's
 * root view in onCreateView and released in onDestroyView. The nested binder wires both buttons to
 * onViewClicked.
 */
package com.elvavan.cnmeach.moment.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.view.dialog.BasicDialogFragment;
import com.elvavan.xiaolianai.R;

public class ExitDialog extends BasicDialogFragment {


    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.v_divide_h)
    View vDivideH;
    @Bind(R.id.v_divide_v)
    View vDivideV;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(com.luck.picture.lib.R.id.tv_right)
    TextView tvRight;
    /**
     * Callback for the left button. It stays null until setPrenster is called, and while it is
     * null a tap on that button does nothing.
     */
    IDialogPrensenter prenster;

    public void setPrenster(IDialogPrensenter prenster) {
        this.prenster = prenster;
    }

    /**
     * The argument Bundle is empty, so the callback lives only in the field and not in the
     * arguments.
     */
    public static ExitDialog newInstance() {

        Bundle args = new Bundle();

        ExitDialog fragment = new ExitDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean canRegister() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_simple_2btn;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the root view, and binding has to follow so the @Bind fields are
        // looked up inside that root.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because DialogFragment applies its style when it builds the dialog,
        // which happens later. STYLE_NO_FRAME drops the default frame so the given theme controls
        // the look.
        setStyle(STYLE_NO_FRAME, R.style.mydialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone, so the fragment holds no destroyed
        // views.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.tv_left, com.luck.picture.lib.R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                // Dismissing is left to the callback. PublishActivity's callback dismisses the
                // dialog and then finishes itself.
                if (prenster != null) {
                    prenster.onClose();
                }
                break;
            case com.luck.picture.lib.R.id.tv_right:
                dismiss();
                break;
        }

    }


    public interface IDialogPrensenter {
        void onClose();
    }

    /**
     * Looks up each bound view by id and assigns it to the target; findRequiredView throws if an
     * id is absent from the layout. Both buttons get a DebouncingOnClickListener, which ignores
     * clicks that come right after one another, before forwarding to onViewClicked.
     */
    public static class $ViewBinder<T extends com.elvavan.cnmeach.moment.publish.ExitDialog> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
            target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
            view = finder.findRequiredView(source, R.id.v_divide_h, "field 'vDivideH'");
            target.vDivideH = view;
            view = finder.findRequiredView(source, R.id.v_divide_v, "field 'vDivideV'");
            target.vDivideV = view;
            view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
            target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, com.luck.picture.lib.R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
            target.tvRight = finder.castView(view, com.luck.picture.lib.R.id.tv_right, "field 'tvRight'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind(T target) {
            // Nulls every field that bind assigned.
            target.tvContent = null;
            target.vDivideH = null;
            target.vDivideV = null;
            target.tvLeft = null;
            target.tvRight = null;
        }
    }


}
