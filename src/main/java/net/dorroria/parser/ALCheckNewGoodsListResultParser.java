/*
 * Parses a new goods list XML reply into a list of PointsGood for the listener. Each parse starts
 * with init, a fresh list and codeNew back at 200, and startParse then drives the tag callbacks on
 * this object. An item start tag creates a PointsGood that the following gift and redirect tags
 * fill from element text. Its end tag adds it to the list, and document end passes the list and
 * code to onGetNewGoodsList.
 */
package net.dorroria.parser;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.jalvovia.get.parser.base.BaseHttpInfoCallback;
import net.jalvovia.get.parser.base.BaseHttpParser;
import net.dalrira.PointsGood;
import net.dorroria.BaseXmlParser;

public class ALCheckNewGoodsListResultParser extends BaseHttpParser implements
        BaseXmlParser.XmlParseCallback {
    private final String TAG = "ALCheckGoodsListResultParser";
    private int codeNew = 200;
    private ArrayList<PointsGood> mGoodsNewArrayList;
    private PointsGood mPointsNewGood;

    @Override
    public void parseXmlPackage(String stream, BaseHttpInfoCallback callback)
            throws Exception {
        init(callback);
        codeNew = 200;
        mPointsNewGood = null;
        mGoodsNewArrayList = null;
        mGoodsNewArrayList = new ArrayList<PointsGood>();
        startParse(stream, this);
    }

    @Override
    public void onTagStart(String tag) {
        if ("item".equals(tag)) {
            // Field tags write into this object, so a field tag that appears before any item start
            // tag finds mPointsNewGood null.
            mPointsNewGood = new PointsGood();
        } else if ("gift_id".equals(tag)) {
            mPointsNewGood.setGift_id(NumericUtils.parseInt(readText(), 0));
        } else if ("gift_picurl".equals(tag)) {
            mPointsNewGood.setGift_picurl(readText());
        } else if ("gift_points".equals(tag)) {
            mPointsNewGood.setGift_points(NumericUtils.parseInt(readText(), 0));
        } else if ("gift_sales".equals(tag)) {
            mPointsNewGood.setGift_sales(NumericUtils.parseInt(readText(), 0));
        } else if ("redirect".equals(tag)) {
            mPointsNewGood.setGift_redirect(readText());
        }

    }

    @Override
    public void onTagEnd(String tag) {
        if ("item".equals(tag)) {
            mGoodsNewArrayList.add(mPointsNewGood);
        }

    }

    @Override
    public void onDocumentStart() {
    }

    @Override
    public void onDocumentEnd() {
        onCallback();

    }

    @Override
    protected void onCallback() {
        super.onCallback();
        if (mListener != null) {
            // Without a listener, the parsed list is dropped.
            mListener.onGetNewGoodsList(mGoodsNewArrayList, codeNew);
        }
    }
}
