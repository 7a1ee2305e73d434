/*
 * Plain data holder for one account: name, phone, password and image, each a string with a getter
 * and setter.
 */
package com.cyverel.learnlusoga.Model;

public class Users {
    private String Name, Phone, Password, image;

    public Users() {
    }

    /**
     * The capitalised fields need no this because they do not clash with the lowercase parameters;
     * only image does.
     */
    public Users(String name, String phone, String password, String image) {
      Name= name;
      Phone= phone;
      Password= password;
      this.image= image;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
