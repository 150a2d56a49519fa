// Stand-in for the CMIC SSO SDK's com.cmic.sso.sdk.AuthRegisterViewConfig, a custom view for the
// one-key auth page, which no registry here serves. No auth page is shown here, so the builder
// keeps nothing.
package com.cmic.sso.sdk;

import android.view.View;

public class AuthRegisterViewConfig {

    public static class Builder {

        public Builder setView(View view) {
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig();
        }
    }
}
