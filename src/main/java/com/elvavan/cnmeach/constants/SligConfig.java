package com.elvavan.cnmeach.constants;

public enum SligConfig {
        LEFT,RIGHT,BOTH,NON;
}
