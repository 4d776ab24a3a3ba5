package com.peldetec.yuanzi.Activity.OnlineService;

import com.peldetec.yuanzi.ContactUsActivity;

/**
 * The customer-service centre, opened from the profile's contact button: the contact-us screen
 * (online service with its unread count) under the name the profile starts.
 */
public class OnLineServiceCenterListActivity extends ContactUsActivity {
}
