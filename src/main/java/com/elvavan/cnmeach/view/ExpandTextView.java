/*
 * Shows a block of text cut to a set number of lines, with a toggle label beneath it that expands
 * or collapses it. The limit is DEFAULT_MAX_LINES in the one-argument constructor, or an XML
 * attribute read before the layout is inflated. setText stores the content and, at the next
 * pre-draw, checks the laid-out line count to decide whether the toggle appears and which label it
 * shows. The toggle's click handler flips the limit and label, records the new state in isExpand
 * and reports it to an optional ExpandStatusListener. Taps on the text itself go to an optional
 * ContentListener.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.util.text.CircleMovementMethod;
import com.elvavan.xiaolianai.R;

import net.jalvovia.bean.time.Moment;

/**
 * 可展开的文本控件
 *
 */
public class ExpandTextView extends LinearLayout {

    /**
     * Used when no limit is given. For example, with 3, text that lays out to 5 lines starts
     * collapsed to 3 lines with the toggle shown.
     */
    public static final int DEFAULT_MAX_LINES = 3;//default显示的行数

    private TextView contentText;
    private TextView textPlus;
    private Moment moment;
    private ContentListener contentListener;
    private ExpandStatusListener expandStatusListener;
    /**
     * Kept across setText calls, so a view given new text comes back in the state last set rather
     * than resetting to collapsed.
     */
    private boolean isExpand;
    /**
     * The collapsed line limit, and also the threshold the laid-out line count must exceed before
     * the toggle is shown.
     */
    private int showLines;

    public ExpandTextView(Context context) {
        super(context);
        showLines = DEFAULT_MAX_LINES;
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }

    /**
     * Called after initAttrs in the attribute constructors, so showLines is already read when the
     * max line count is applied; the one-argument constructor sets showLines to DEFAULT_MAX_LINES first.
     */
    private void initView() {
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's views directly under this vertical
        // LinearLayout, so the findViewById calls below find them as its children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_magic_text, this);
        contentText = (TextView) findViewById(R.id.contentText);
        // With showLines 0 no limit is set here, and collapsing later
        // would call setMaxLines(0).
        if (showLines > 0) {
            contentText.setMaxLines(showLines);
        }
        textPlus = (TextView) findViewById(R.id.textPlus);
        contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentListener != null) {
                    contentListener.contentClick();
                }
            }
        });
        textPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text itself is the toggle's state: "全文" means collapsed, so a tap
                // lifts the limit, and any other label collapses back to showLines. The label and
                // isExpand change together so that a later setText restores the same state.
                String textStr = textPlus.getText().toString().trim();
                if ("全文".equals(textStr)) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    textPlus.setText("收起");
                    setExpand(true);
                } else {
                    contentText.setMaxLines(showLines);
                    textPlus.setText("全文");
                    setExpand(false);
                }
                // The listener receives the state after the change, so a collapsed view reports
                // true on its first tap.
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand());
                }
            }
        });
    }

    private void initAttrs(AttributeSet attrs){
        // Reads index 0 of the ExpandTextView styleable and falls back to DEFAULT_MAX_LINES when
        // the attribute is absent. Recycling in finally releases the TypedArray even if the read
        // throws.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            showLines = typedArray.getInt(0, DEFAULT_MAX_LINES);
        }finally {
            typedArray.recycle();
        }
    }

    public void setText(CharSequence content) {
        // The listener is added before the text is set, so it runs at the first pre-draw after the
        // new text is laid out and getLineCount reflects it. Removing itself at once makes it fire
        // only once per setText call.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                int linCount = contentText.getLineCount();
                // Example with showLines 3: at 5 lines the toggle appears, with the limit and
                // label taken from isExpand. At 3 lines or fewer the toggle is hidden with GONE,
                // since nothing is cut.
                if (linCount > showLines) {
                    if (isExpand) {
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        textPlus.setText("收起");
                    } else {
                        contentText.setMaxLines(showLines);
                        textPlus.setText("全文");
                    }
                    textPlus.setVisibility(View.VISIBLE);
                } else {
                    textPlus.setVisibility(View.GONE);
                }
                // Returning true lets the pending draw go ahead with the updated limit and label.
                return true;
            }
        });
        contentText.setText(content);
        // A new movement method is created on every call, taking a colour from resources.
        contentText.setMovementMethod(new CircleMovementMethod(getResources().getColor(R.color.common_c9c9c9)));
    }

    /**
     * Only records the flag; the line limit and label stay as they are until the next setText or
     * toggle tap.
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        this.expandStatusListener = listener;
    }

    public void setContentListener(ContentListener listener) {
        this.contentListener = listener;
    }

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }

    public interface ContentListener {
        void contentClick();
    }
}
