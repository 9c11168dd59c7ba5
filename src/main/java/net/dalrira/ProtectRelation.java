/*
 * Serializable pair of User lists, target and guard, each created empty and exposed only by a
 * getter, so callers fill them in place.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProtectRelation implements Serializable {
	private static final long serialVersionUID = -3417512556392070820L;
	private List<User> target = new ArrayList<User>();
	private List<User> guard = new ArrayList<User>();

	public List<User> getTarget() {
		return target;
	}

	public List<User> getGuard() {
		return guard;
	}

}
