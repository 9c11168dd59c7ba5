/*
 * Bare holder of three public strings: avatar, gp and top.
 */
package net.dalrira;

public class Member {
		public String avatar;
		public String gp;
		public String top;
	}
