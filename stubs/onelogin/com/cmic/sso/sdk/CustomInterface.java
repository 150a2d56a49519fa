// Stand-in for the CMIC SSO SDK's CustomInterface, the click callback of a custom view on the auth
// page, which no registry here serves.
package com.cmic.sso.sdk;

import android.content.Context;

public interface CustomInterface {

    void onClick(Context context);
}
