/*
 * Keeps users in an insertion-ordered map keyed by user key, so CCHUserManager's servlet logic can
 * run without a database. The inner User class reads and writes the map of its enclosing manager:
 * updateUser inserts or replaces, deleteThisUser removes, and every lookup scans the values in
 * insertion order. Login matches the userName and password parameters exactly; session setup and
 * logout do nothing.
 */
package uk.ac.velmelio.cch.webTools;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The caller's part of the user accounts servlet, as a web app writes it: users
 * kept in memory, read from the request parameters userName and email, logged in
 * with userName and password.
 */
public class TestUserManager extends CCHUserManager {

	final Map<Integer, User> users = new LinkedHashMap<Integer, User>();

	public class User implements CCHUserInterface {
		private String username;
		private int userKey;
		private String password;
		private String email;

		public String getUsername() { return username; }
		public void setUsername(String u) { username = u; }
		public int getUserKey() { return userKey; }
		public void setUserKey(int uk) { userKey = uk; }
		public String getPassword() { return password; }
		public void setPassword(String p) { password = p; }
		public String getEmail() { return email; }
		public void setEmail(String e) { email = e; }

		/**
		 * Returns true only when a user was stored under this key.
		 */
		public boolean deleteThisUser() { return users.remove(userKey) != null; }

		/**
		 * A zero key marks a new user, who takes the current count plus one, so the first user
		 * gets key 1 and the second key 2; a non-zero key replaces the entry stored under it.
		 */
		public boolean updateUser() {
			if (userKey == 0) {
				userKey = users.size() + 1;
			}
			users.put(userKey, this);
			return true;
		}

		/**
		 * Only parameters present in the request overwrite a field, so a request carrying just
		 * email leaves the name unchanged.
		 */
		public void setFromCGI(HttpServletRequest request) {
			if (request.getParameter("userName") != null) {
				username = request.getParameter("userName");
			}
			if (request.getParameter("email") != null) {
				email = request.getParameter("email");
			}
		}

		public String getUserAsHTMLForm(String editPage) { return ""; }

		public Properties getProperties() { return new Properties(); }

		public boolean assignReferencesTo(CCHUserInterface user) { return false; }
	}

	/**
	 * Matching is exact and case-sensitive, in insertion order.
	 */
	public boolean checkUserName(String userName) throws SQLException {
		for (User u : users.values()) {
			if (u.getUsername().equals(userName)) return true;
		}
		return false;
	}

	public boolean checkEmailAddress(String email) {
		return getUserByEmail(email) != null;
	}

	public CCHUserInterface getUser(int userKey) { return users.get(userKey); }

	public CCHUserInterface getUserByEmail(String email) {
		for (User u : users.values()) {
			if (u.getEmail().equals(email)) return u;
		}
		return null;
	}

	public CCHUserInterface createNewUserObject() { return new User(); }

	/**
	 * The group argument is not used; all stored users are copied into a new Vector, so changes to
	 * the Vector leave the map untouched.
	 */
	public Vector<CCHUserInterface> getUsers(String userGroup) {
		return new Vector<CCHUserInterface>(users.values());
	}

	public void initSession(HttpServletRequest request) { }

	/**
	 * Returns the first user, in insertion order, whose name and password both equal the request
	 * parameters, or null when none does.
	 */
	public CCHUserInterface loginUser(HttpServletRequest request) {
		for (User u : users.values()) {
			if (u.getUsername().equals(request.getParameter("userName"))
					&& u.getPassword().equals(request.getParameter("password"))) return u;
		}
		return null;
	}

	public void logoutUser(HttpSession session) { }
}
