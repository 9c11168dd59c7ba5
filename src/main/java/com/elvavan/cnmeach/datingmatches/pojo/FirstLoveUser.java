package com.elvavan.cnmeach.datingmatches.pojo;

import java.io.Serializable;

/**
 * A user of the first-love list of MeetResponse; no code reads its fields.
 */
public class FirstLoveUser implements Serializable {
}
