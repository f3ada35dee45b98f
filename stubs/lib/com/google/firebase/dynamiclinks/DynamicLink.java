// Stand-in for com.google.firebase.dynamiclinks.DynamicLink (firebase-dynamic-links, not served
// here); written for this project. The builder assembles the documented long-link query
// parameters from its parts; buildShortDynamicLink answers that long link, as no link-shortening
// service is reachable.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public final class DynamicLink {

    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {
        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters android;
        private IosParameters ios;
        private SocialMetaTagParameters social;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            this.android = parameters;
            return this;
        }

        public Builder setIosParameters(IosParameters parameters) {
            this.ios = parameters;
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) {
            this.social = parameters;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            if (domainUriPrefix == null) {
                throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix().");
            }
            Uri.Builder b = Uri.parse(domainUriPrefix).buildUpon();
            if (link != null) b.appendQueryParameter("link", link.toString());
            if (android != null) {
                b.appendQueryParameter("apn", android.packageName);
                if (android.minimumVersion > 0) {
                    b.appendQueryParameter("amv", String.valueOf(android.minimumVersion));
                }
            }
            if (ios != null) {
                b.appendQueryParameter("ibi", ios.bundleId);
                if (ios.appStoreId != null) b.appendQueryParameter("isi", ios.appStoreId);
                if (ios.ipadBundleId != null) b.appendQueryParameter("ipbi", ios.ipadBundleId);
            }
            if (social != null) {
                if (social.title != null) b.appendQueryParameter("st", social.title);
                if (social.description != null) b.appendQueryParameter("sd", social.description);
                if (social.imageUrl != null) b.appendQueryParameter("si", social.imageUrl.toString());
            }
            return new DynamicLink(b.build());
        }

        /**
         * The suffix argument is ignored. The returned Task is already complete when it is
         * returned, whereas the library contacts the Dynamic Links service and its Task completes
         * later with a shortened link.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink(@ShortDynamicLink.Suffix int suffix) {
            final Uri longLink = buildDynamicLink().getUri();
            return Tasks.forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return longLink;
                }

                // The preview link here is the long link with a d=1 query parameter added. The
                // library's preview link comes back from the shortening service.
                @Override
                public Uri getPreviewLink() {
                    return longLink.buildUpon().appendQueryParameter("d", "1").build();
                }
            });
        }
    }

    public static final class AndroidParameters {
        final String packageName;
        final int minimumVersion;

        AndroidParameters(String packageName, int minimumVersion) {
            this.packageName = packageName;
            this.minimumVersion = minimumVersion;
        }

        public static final class Builder {
            private final String packageName;
            private int minimumVersion;

            /** For the calling app's own package. */
            public Builder() {
                this(FirebaseApp.getInstance().getApplicationContext().getPackageName());
            }

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public Builder setMinimumVersion(int minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName, minimumVersion);
            }
        }
    }

    public static final class IosParameters {
        final String bundleId;
        final String appStoreId;
        final String ipadBundleId;

        IosParameters(String bundleId, String appStoreId, String ipadBundleId) {
            this.bundleId = bundleId;
            this.appStoreId = appStoreId;
            this.ipadBundleId = ipadBundleId;
        }

        public static final class Builder {
            private final String bundleId;
            private String appStoreId;
            private String ipadBundleId;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            public Builder setAppStoreId(String appStoreId) {
                this.appStoreId = appStoreId;
                return this;
            }

            public Builder setIpadBundleId(String ipadBundleId) {
                this.ipadBundleId = ipadBundleId;
                return this;
            }

            public IosParameters build() {
                return new IosParameters(bundleId, appStoreId, ipadBundleId);
            }
        }
    }

    public static final class SocialMetaTagParameters {
        final String title;
        final String description;
        final Uri imageUrl;

        SocialMetaTagParameters(String title, String description, Uri imageUrl) {
            this.title = title;
            this.description = description;
            this.imageUrl = imageUrl;
        }

        public static final class Builder {
            private String title;
            private String description;
            private Uri imageUrl;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(title, description, imageUrl);
            }
        }
    }
}
