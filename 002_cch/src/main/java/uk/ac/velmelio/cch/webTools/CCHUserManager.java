/*
 * An abstract servlet that runs one user-account operation per request, chosen by the "operation"
 * parameter, and leaves storage, login, logout and session setup to subclasses through the
 * abstract hooks. processRequest reads the operation, an optional userKey and an optional
 * resultPage, runs the first branch that matches, and builds a response string. It then either
 * redirects to the result page with the operation and result as query parameters or writes the
 * string to the response. Login stores the user in the session under sessionUser, and delete and
 * update use that stored user to check ownership. New accounts get a random password that is sent
 * to the user by email.
 */
package uk.ac.velmelio.cch.webTools;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class CCHUserManager extends HttpServlet {
	
	/**
	 * Written by createNewUser and sendPassword with the properties of the user they handled.
	 */
	private Properties userProps=null;
	/**
	 * Sender address of every message that createEmail builds.
	 */
	private String systemEmail="sysadmin@institute.example";
	
	/**
	 * Values that processRequest compares with the "operation" request parameter, one per branch.
	 */
	public static String delete="delete";
	public static String createNewUser="createnew";
	public static String userCreated="userCreated";
	public static String checkUserName="checkuser";
	public static String checkEmail="checkEmail";
	public static String update="update";
	public static String login="login";
	public static String logout="logout";
	public static String sendPassword="sendpassword";
	
	public static String loginfailure="Login failed";
	
	/** The session attribute that holds the user logged in through this servlet. */
	public static String sessionUser="cchCurrentUser";
	
	/**
	 * Its result is returned to the client as "1" for true and "0" for false by the checkuser
	 * branch.
	 */
	abstract public boolean checkUserName(String userName) throws SQLException;
	abstract public boolean checkEmailAddress(String email)throws SQLException ;
	abstract public CCHUserInterface getUser(int userKey) throws SQLException;
	abstract public CCHUserInterface getUserByEmail(String email) throws SQLException;
	abstract public CCHUserInterface createNewUserObject() throws SQLException;
	abstract public Vector<CCHUserInterface> getUsers(String userGroup) throws SQLException;
	
	
	
	/**
	 * The password is set before updateUser so that it is stored with the user. The key is read
	 * only after storing, and the user is fetched again by that key, so the message and the return
	 * value come from getUser rather than from the object built here.
	 */
	public CCHUserInterface createNewUser(HttpServletRequest request) throws SQLException  {
		CCHUserInterface newU=this.createNewUserObject();
		newU.setFromCGI(request);
		
		newU.setPassword(createRandomPassword(6));
		newU.updateUser();
		int key=newU.getUserKey();
		newU=this.getUser(key);
		
		
		userProps=newU.getProperties();
		
		String message=accountMessage(newU, "You have registered with OCVE.");
				
				this.sendConfirmation(message,newU);
		
		return newU;
	}
	
	/**
	 * With username "ann", intro "Hi" and password "p", this gives "ann:\n  \n    Hi\n    \n
	 * Username: ann\n    Password: p ".
	 */
	private static String accountMessage(CCHUserInterface u, String intro) {
		return u.getUsername()+":\n  \n"+
		"    "+intro+"\n"+
		"    \n"+
		"    Username: "+u.getUsername()+"\n"+
		"    Password: "+u.getPassword()+" ";
	}
	
	/**
	 * nextInt(62) yields 0 to 61, which matches the 62 characters in chars, so each character is
	 * equally likely. A length of 6 gives 62^6, about 56.8 billion, possible passwords. If chars
	 * changes, the bound must change with it.
	 */
	private static String createRandomPassword(int length) {
		String chars="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
		String pass="";
		SecureRandom random=new SecureRandom();
		
		for (int x=0;x<length;x++) {
			int i=random.nextInt(62);
			pass+=chars.charAt(i);
		}
		return pass;
	
		
	}
	
	
	/**
	 * The keys set here are the ones Email.setFromProperties reads. No "html" key is set, so the
	 * message goes out as plain text.
	 */
	private Email createEmail(String body, CCHUserInterface u,String subject) {
		
		Properties mailProps=new Properties();
		mailProps.setProperty("to",u.getEmail());
		mailProps.setProperty("replyTo","donotreply@institute.example");
		mailProps.setProperty("subject",subject);
		mailProps.setProperty("from",systemEmail);
		mailProps.setProperty("body",body);
		Email e=new Email();
		e.setFromProperties(mailProps);
		
		
		return e;
	}
	
	private void sendConfirmation(String message,    CCHUserInterface u) {
		Email confirm=this.createEmail(message, u, "Your new user account for OCVE");
		//send the message to the user
		confirm.send();
		
	}
	
	private void sendPassword(String message,    CCHUserInterface u) {
		userProps=u.getProperties();
		
		
		Email lost=this.createEmail(message, u, "Your OCVE password");
		lost.send();
		
	}
	
	
	/**
	 * Builds the hidden field that carries the operation name back to processRequest.
	 */
	public static String getOpAsInput(String op) {
		return "<input type=\"hidden\" name=\"operation\" value=\""+op+"\"/>";
		
	}
	
	/**
	 * Processes requests for both HTTP <code>GET</code> and <code>POST</code>
	 * methods.
	 * @param request servlet request
	 * @param response servlet response
	 * @throws ServletException if a servlet-specific error occurs
	 * @throws IOException if an I/O error occurs
	 */
	protected void processRequest(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		String op=request.getParameter("operation");
		String resultPage=request.getParameter("resultPage");
		
		int userKey=0;
		String responseString="";
		
		
		// Without the parameter the key stays 0, which the delete and update branches treat as no
		// key. A non-numeric value throws NumberFormatException here, before the try, so it is not
		// turned into a response string.
		if (request.getParameter("userKey")!=null) {
			userKey=Integer.parseInt(request.getParameter("userKey"));
		}
		try {
			
		
		if (op.equals(CCHUserManager.createNewUser)) {
			CCHUserInterface newU=this.createNewUser(request);
			userKey=newU.getUserKey();
			// Both are overwritten so the redirect goes to createuser.jsp with
			// operation=userCreated, whatever the request asked for.
			resultPage="createuser.jsp";
			op="userCreated";
			responseString="new User Created:"+newU.getUsername()+", key "+newU.getUserKey();
		
			
		} else if (op.equals(CCHUserManager.checkUserName)) {
			String username=request.getParameter("userName");
			if (this.checkUserName(username)) {
				responseString="1";
				
			} else {
				responseString="0";
			}
			
		} else if (op.equals(CCHUserManager.checkEmail)) {
			String email=request.getParameter("email");
			if (this.checkEmailAddress(email)) {
				responseString="1";
			} else {
				responseString="0";
			}
		} else if ((op.equals(CCHUserManager.delete) || op.equals(CCHUserManager.update)) && userKey>0
				&& !isLoggedInAs(request, userKey)) {
			// only the user logged in with this key may delete or change the account
			responseString="Not logged in as user "+userKey;
			
		} else if (op.equals(CCHUserManager.delete) && userKey>0) {
			// This branch is reached only when the session user's key equals userKey, because the
			// branch above catches every other delete or update with a positive key. With a key of
			// 0 or less, no branch runs and the response stays empty.
			CCHUserInterface user=this.getUser(userKey);
			user.deleteThisUser();
			responseString="User "+user.getUsername()+"(key "+user.getUserKey()+") deleted";
			
			
		} else if (op.equals(CCHUserManager.update) && userKey>0) {
			// setFromCGI overwrites the fields from the request before updateUser stores them.
			CCHUserInterface user=this.getUser(userKey);
			user.setFromCGI(request);
			user.updateUser();
			responseString="User "+user.getUsername()+"(key "+user.getUserKey()+") updated";
			
		
		} else  if (op.equals(CCHUserManager.login)) { 
			// A null result from loginUser means failure. On success the user is stored under
			// sessionUser, which isLoggedInAs later reads.
			CCHUserInterface user=this.loginUser(request);
			if (user!=null) {
				setCurrentUser(user, request, request.getSession(), sessionUser);
				responseString="User "+user.getUsername()+"(key "+user.getUserKey()+") logged in";
			} else {
				responseString=CCHUserManager.loginfailure;
			}
			
		} else  if (op.equals(CCHUserManager.logout)) {
			//need to invalidate the session
			CCHUserInterface user=this.getUser(userKey);
			
			// The attribute is removed before the subclass hooks run, so the ownership check fails
			// from this point on.
			request.getSession().removeAttribute(sessionUser);
			this.logoutUser(request.getSession());
			this.initSession(request);
			responseString="You have logged out";
		} else if (op.equals(CCHUserManager.sendPassword)) {
			String email=request.getParameter("email");
			// When no user has this address, nothing is sent and the response stays empty, the
			// same as when a user is found.
			CCHUserInterface user=this.getUserByEmail(email);
			if (user!=null) {
				sendPassword(accountMessage(user, "Your OCVE Password"), user);
			}
		} 
		
		} catch (SQLException e) {
			e.printStackTrace();
			// valueOf turns a null message into the text "null".
			responseString=String.valueOf(e.getMessage());
			}
		
		// the result page must be a page of this site: no scheme and no host of its own
		if (resultPage!=null && !resultPage.matches("(?s)([/\\\\]{2}|[^/?#]*:).*")) {
			// Only values such as "account.jsp" or "/users/a.jsp" get here; values like "http:..."
			// or "//host/..." fall through to the plain response. For op "login" and the result
			// "Login failed", the redirect is to "?operation=login&result=Login+failed" appended
			// to the page.
			response.sendRedirect(resultPage+"?operation="+URLEncoder.encode(op, "UTF-8")
					+"&result="+URLEncoder.encode(responseString, "UTF-8"));
		} else if (responseString!=null && responseString.length()>0) {
			response.getWriter().println(responseString);
		}
	}
	
	public abstract void initSession(HttpServletRequest request);

	/** 
	 * Handles the HTTP <code>GET</code> method.
	 * @param request servlet request
	 * @param response servlet response
	 * @throws ServletException if a servlet-specific error occurs
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		processRequest(request, response);
	}
	
	/** 
	 * Handles the HTTP <code>POST</code> method.
	 * @param request servlet request
	 * @param response servlet response
	 * @throws ServletException if a servlet-specific error occurs
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		processRequest(request, response);
	}
	
	/** 
	 * Returns a short description of the servlet.
	 */
	public String getServletInfo() {
		return "Generic user management servlet for CCH";
	}
	
	public static CCHUserInterface getCurrentUser(HttpServletRequest request,HttpSession session, String sessionName) {
		
		CCHUserInterface u=(CCHUserInterface)session.getAttribute(sessionName);
		return u;
	}
	
	public static void setCurrentUser(CCHUserInterface u,HttpServletRequest request, HttpSession session, String sessionName) {
		session.setAttribute(sessionName, u);
		
	}
	
	/**
	 * getSession(false) does not create a session. With no session, or no user in it, the result
	 * is false.
	 */
	private static boolean isLoggedInAs(HttpServletRequest request, int userKey) {
		HttpSession session=request.getSession(false);
		CCHUserInterface u=(session==null) ? null : getCurrentUser(request, session, sessionUser);
		return u!=null && u.getUserKey()==userKey;
	}
	
	/**
	 * Expects a user stored under sessionName. With none, getCurrentUser returns null and this
	 * call throws NullPointerException.
	 */
	public static int getCurrentUserKey(HttpServletRequest request,HttpSession session, String sessionName) {
		return CCHUserManager.getCurrentUser(request,session, sessionName).getUserKey();
	}	
	
	public abstract CCHUserInterface loginUser(HttpServletRequest request) throws SQLException;
	
	    public abstract void logoutUser(HttpSession session) throws SQLException;
	
}
