/*
 * Plain data holder for a moment face result: the server's face version string, which
 * saveMomentFaces compares with the stored one, and the face list it downloads.
 */
package com.elvavan.cnmeach.fragment.first.mface;

import java.util.List;

public class MomentFaceResult {
    private String faceVersion;
    private List<PraiseFace> momentFaceList;

    public String getFaceVersion() {
        return faceVersion;
    }

    public void setFaceVersion(String faceVersion) {
        this.faceVersion = faceVersion;
    }

    public List<PraiseFace> getMomentFaceList() {
        return momentFaceList;
    }

    public void setMomentFaceList(List<PraiseFace> momentFaceList) {
        this.momentFaceList = momentFaceList;
    }
}
