/*
 * An empty Serializable class with no fields or methods.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

public class FriendDetailPhoneBean implements Serializable {

}
