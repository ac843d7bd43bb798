/*
 * Holds the values XmlResponseParser reads from one server reply: response text, user_d, signup
 * pages and device id. The signup pages value can be set but has no getter here.
 */
package app.account2;

public class ResponseData {
	  private String response;
	  private String userD;
	  private String signupPages;
	  private String deviceId;
	  
	  public String getDeviceId(){
		  return deviceId;
	  }
	  public void setDeviceId(String Id){
	   deviceId=Id;
	  }
	  public String getResponse() {
	  return response;
	  }

	  public void setResponse(String resp) {
	  response = resp;
	  }
	  
	  public String getUserD() {
	  return userD;
	  }

	  public void setUserD(String userd) {
	  userD = userd;
	  }
	  public void setSignupPages(String page) {
		  signupPages=page;
		  }
}
