package uk.ac.velmelio.cch.webTools;

import java.sql.SQLException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * A user account record that loads itself from request parameters, saves and deletes itself in the
 * database, and renders itself as an HTML form.
 */
public interface CCHUserInterface {
		public String getUsername();
		/**
		 * Set the username
		 */
		public void setUsername(String u);
		
		/**
		 * @return the user Key
		 */
		public int getUserKey();
		/**
		 * Set the userkey. This should be unique 
		 * @param uk User key
		 */
		public void setUserKey(int uk);
		
		/**
		 * @return Gets the user password
		 */
		public String getPassword();
		
		/**
		 * @param p Sets the user password
		 */
		public void setPassword(String p);
		
		/**
		 * @return Get the users email address
		 */
		public String getEmail();
		
		/**
		 * @param e Set the users email address
		 */
		public void setEmail(String e);
		
		
		/**
		 * <p>delete the user entry in the database.</p>
		 * @return
		 * @throws SQLException
		 */
		public boolean deleteThisUser() throws SQLException;
		
		/**
		 * <p>Update user data.
		 * @return
		 * @throws SQLException
		 */
		public boolean updateUser() throws SQLException;
		
		/**
		 * Copies account fields from request parameters. createNewUser calls this before setting
		 * the generated password.
		 */
		public void setFromCGI(HttpServletRequest request);
		
		/**
		 * <p>return user data as an HTML Form.</p>
		 * @param editPage
		 * @return
		 */
		public String getUserAsHTMLForm(String editPage);
		
		/**
		 * 
		 * @return
		 */
		public Properties getProperties();
		
		public boolean assignReferencesTo(CCHUserInterface user);
		
}
