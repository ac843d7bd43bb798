/*
 * Holds, as public static strings that are not final and so can be reassigned at run time, the
 * endpoint address and matching key for each user service: add user, account, login, common and
 * contact us.
 */
package app.account2;

/**
 * URL Delegate for User Account.
 */
public class ApiUrls {

    // Add User API.
    public static String addUserUrl = "https://www.service-host.example/esports/service/add_user.php";

    /**
     * Each key pairs by name with the URL declared just above it; nothing in this class ties the
     * two together.
     */
    public static String addUserKey = "YOUR_ADD_USER_KEY";

    // User Account API.
    public static String userAccountUrl = "https://www.service-host.example/esports/service/user_account.php";

    public static String userAccountKey = "YOUR_USER_ACCOUNT_KEY";

    // User Login API.
    public static String userLoginUrl = "https://www.service-host.example/esports/service/user_login.php";

    public static String userLoginKey = "YOUR_USER_LOGIN_KEY";

    public static String userCommonUrl = "https://www.service-host.example/esports/service/user_common.php";

    public static String userCommonKey = "YOUR_USER_COMMON_KEY";

    // User Contact us API.
    public static String contactUsUrl = "https://www.service-host.example/esports/service/contact_us.php";

    public static String contactUsKey = "YOUR_CONTACT_US_KEY";
}
