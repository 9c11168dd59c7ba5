/*
 * Draws a two-tab header, one tab for comments and one for praises, each with a count label and an
 * underline. The layout is inflated into this view, and $ViewBinder binds its children and routes
 * clicks on both labels to onViewClicked. Every selection, whether from a click or from
 * construction, goes through setTabSelect. That method records lastTab, swaps the underlines and
 * text colours, and tells the ITitleTabListener only when the tab really changes. setTextNum
 * updates the labels without touching the selection.
 */
package com.elvavan.cnmeach.fragment.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.xiaolianai.R;

public class CommentTitle extends RelativeLayout {
    @Bind(R.id.tv_title_comment)
    TextView tvTitleComment;
    @Bind(R.id.tv_title_praise)
    TextView tvTitlePraise;
    @Bind(R.id.v_under1)
    View vUnder1;
    @Bind(R.id.v_under2)
    View vUnder2;
    @Bind(R.id.rl_comment_title)
    RelativeLayout rlCommentTitle;
    private Context mContext;
    /**
     * Set only through setTitleListener, which runs after construction, so it is still null when
     * init selects the first tab and that first selection is never reported.
     */
    private ITitleTabListener mListener;
    /**
     * These are the tab ids passed to onTabChanged. lastTab starts at 0, which matches neither, so
     * the first setTabSelect call with either id always applies.
     */
    private static final int TAB_FIRST = 1;
    private static final int TAB_SECOND = 2;
    private int lastTab;

    public void setTitleListener(ITitleTabListener listener) {
        mListener = listener;
    }


    public CommentTitle(Context context) {
        super(context);
        init(context);
    }

    public CommentTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating must come before bind, which finds the children inside this view. bind must
        // come before setTabSelect, which uses the underlines and labels.
        LayoutInflater.from(context).inflate(R.layout.rl_comment_title, this);
        ButterKnife.bind(this);
        setTabSelect(TAB_FIRST);
    }

    @OnClick({R.id.tv_title_comment, R.id.tv_title_praise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_comment:
                setTabSelect(TAB_FIRST);
                break;
            case R.id.tv_title_praise:
                setTabSelect(TAB_SECOND);
                break;
        }
    }

    /**
     * A count of -1 leaves that label as it is; any other value is formatted into its string
     * resource. For example, setTextNum(5, -1) rewrites only the comment label.
     */
    public void setTextNum(int comment, int praise) {
        if (-1 != comment) {
            String commentStr = String.format(mContext.getResources().getString(R.string.comment_count),
                    "" + comment);
            tvTitleComment.setText(commentStr);
        }
        if (-1 != praise) {
            String praiseStr = String.format(mContext.getResources().getString(R.string.praise_count),
                    "" + praise);
            tvTitlePraise.setText(praiseStr);
        }
    }

    private void setTabSelect(int curTabab) {
        // Selecting the tab already shown does nothing, so repeated clicks on one label cause no
        // listener call and no recolouring.
        if (curTabab != lastTab) {
            if (null != mListener) {
                mListener.onTabChanged(curTabab);

            }
            lastTab = curTabab;
            // Only ids 1 and 2 restyle anything. The selected label gets common_515a64 and the
            // other gets common_99a3af, and the unselected underline is set to GONE so it takes no
            // layout space.
            if (TAB_FIRST == curTabab) {
                vUnder2.setVisibility(GONE);
                vUnder1.setVisibility(VISIBLE);
                tvTitlePraise.setTextColor(mContext.getResources().getColor(R.color.common_99a3af));
                tvTitleComment.setTextColor(mContext.getResources().getColor(R.color.common_515a64));
            } else if (TAB_SECOND == curTabab) {
                vUnder1.setVisibility(GONE);
                vUnder2.setVisibility(VISIBLE);
                tvTitleComment.setTextColor(mContext.getResources().getColor(R.color.common_99a3af));
                tvTitlePraise.setTextColor(mContext.getResources().getColor(R.color.common_515a64));
            }
        }
    }

    /**
     * Receives the newly selected tab, TAB_FIRST (1) or TAB_SECOND (2).
     */
    public interface ITitleTabListener {
        void onTabChanged(int to);

    }

    /**
     * Looks up each required child by id and assigns it to the matching field. It wires both
     * labels to onViewClicked through debouncing click listeners, and unbind sets every field back
     * to null.
     */
    public static class $ViewBinder<T extends CommentTitle> implements ButterKnife.ViewBinder<T> {
      @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title_comment, "field 'tvTitleComment' and method 'onViewClicked'");
        target.tvTitleComment = finder.castView(view, R.id.tv_title_comment, "field 'tvTitleComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_title_praise, "field 'tvTitlePraise' and method 'onViewClicked'");
        target.tvTitlePraise = finder.castView(view, R.id.tv_title_praise, "field 'tvTitlePraise'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
        view = finder.findRequiredView(source, R.id.v_under1, "field 'vUnder1'");
        target.vUnder1 = view;
        view = finder.findRequiredView(source, R.id.v_under2, "field 'vUnder2'");
        target.vUnder2 = view;
        view = finder.findRequiredView(source, R.id.rl_comment_title, "field 'rlCommentTitle'");
        target.rlCommentTitle = finder.castView(view, R.id.rl_comment_title, "field 'rlCommentTitle'");
      }

      @Override public void unbind(T target) {
        target.tvTitleComment = null;
        target.tvTitlePraise = null;
        target.vUnder1 = null;
        target.vUnder2 = null;
        target.rlCommentTitle = null;
      }
    }
}
