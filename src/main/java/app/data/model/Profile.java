/*
 * Mutable holder for a person's profile, with age, name, surname, short name and two image URLs
 * behind plain accessors.
 */
package app.data.model;

public class Profile {
    private int age;
    /**
     * Name, surname, photo URL and short name start as empty strings, so their getters return ""
     * rather than null until a setter changes them; avatarUrl starts null.
     */
    private String name = "";
    private String avatarUrl;
    private String surname = "";
    private String photoUrl = "";
    private String shortName = "";

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getName() {
        return name;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
