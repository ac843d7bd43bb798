/*
 * Carries a user's sign-up or recovery details between screens as a Parcelable, so the whole
 * object can go into an Intent extra and be rebuilt on the other side.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account being registered or recovered. It travels between the register, recovery and login
 * screens as the "Registration" extra. message is the text LoginActivity shows on arrival.
 */
public class UserAccount implements Parcelable {
    private String email;
    private String password;
    private String firstName;
    private String lastName;
    private String newsletter;
    private String userId;
    private String message;

    public UserAccount() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a Parcel holds no names, so
     * adding or moving a field means changing both methods the same way.
     */
    protected UserAccount(Parcel in) {
        email = in.readString();
        password = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        newsletter = in.readString();
        userId = in.readString();
        message = in.readString();
    }

    /**
     * Required by the Parcelable contract: the platform looks up this static CREATOR to rebuild
     * single instances and arrays when the extra is read.
     */
    public static final Creator<UserAccount> CREATOR = new Creator<UserAccount>() {
        @Override
        public UserAccount createFromParcel(Parcel in) {
            return new UserAccount(in);
        }

        @Override
        public UserAccount[] newArray(int size) {
            return new UserAccount[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null; writeString and readString carry null through, so unset fields come
        // back as null.
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(newsletter);
        dest.writeString(userId);
        dest.writeString(message);
    }

    public void setEmail(String email) { this.email = email; }

    public String getEmail() { return email; }

    public void setPassword(String password) { this.password = password; }

    public String getPassword() { return password; }

    public void setFirstName(String firstName) { this.firstName = firstName; }

    public String getFirstName() { return firstName; }

    public void setLastName(String lastName) { this.lastName = lastName; }

    public String getLastName() { return lastName; }

    public void setNewsletter(String newsletter) { this.newsletter = newsletter; }

    public String getNewsletter() { return newsletter; }

    public void setUserId(String userId) { this.userId = userId; }

    public void setMessage(String message) { this.message = message; }

    public String getMessage() { return message; }
}
