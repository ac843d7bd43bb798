/*
 * Copies the five registration fields into the activity's optionTextA to optionTextE and passes
 * them to registerActions.register in the order email, password, last name, first name, mobile
 * phone. Nothing is validated here.
 */
package com.torsarel.municipal.ui.activities;

import android.view.View;

/**
 * Передаёт введённые данные на регистрацию
 */
class RegisterSubmitClickListener implements View.OnClickListener {

    final RegisterFirstActivity activity;

    RegisterSubmitClickListener(RegisterFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String email = this.activity.emailText.getText().toString();
        this.activity.optionTextA = email;
        String password = this.activity.passwordText.getText().toString();
        this.activity.optionTextB = password;
        String lastname = this.activity.lastNameText.getText().toString();
        this.activity.optionTextC = lastname;
        String firstname = this.activity.firstNameText.getText().toString();
        this.activity.optionTextD = firstname;
        String mobilePhone = this.activity.mobileText.getText().toString();
        this.activity.optionTextE = mobilePhone;

        // register reads the stored copies, so changing which field goes into which option letter
        // changes the value register receives in that position.
        this.activity.registerActions.register(this.activity.optionTextA,
                this.activity.optionTextB, this.activity.optionTextC,
                this.activity.optionTextD, this.activity.optionTextE);
    }
}
