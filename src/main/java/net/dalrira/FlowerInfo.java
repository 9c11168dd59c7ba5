package net.dalrira;

import java.io.Serializable;

public class FlowerInfo implements Serializable {
}
