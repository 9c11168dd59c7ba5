package com.elvavan.cnmeach.newpack.plazanet;

import java.io.Serializable;

/**
 * A sworn brotherhood completion a plaza message tells of (Tweet); the plaza code reads no fields of it.
 */
public class SwornComplete implements Serializable {
}
