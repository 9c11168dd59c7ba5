package com.elvavan.cnmeach.newpack.plazanet;

import java.io.Serializable;

/**
 * A magic face of a plaza message (Tweet.getMagicItem); the plaza code reads no fields of it.
 */
public class MagicItem implements Serializable {
}
