package com.torsarel.municipal.pushnotifications;

import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Declares no overrides, so all behaviour comes from the base service.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

}
