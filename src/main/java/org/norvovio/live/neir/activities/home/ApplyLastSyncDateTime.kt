package org.norvovio.live.neir.activities.home

import com.example.core.model.User
import pk.gov.norvovio.neirvone.R

fun HomeActivity.applyLastSyncDateTime(
        lastOfflineSyncDate: String?,
        lastMetadateSyncDate: String?,
        user: User?
    ) {
        lastOfflineSyncDate?.let { this.setOfflineDataSyncDT_text(it) }
        lastMetadateSyncDate?.let { setMetaDataSyncDT_Text(it) }
        // Looked up again on every call and stored on the activity.
        tvVersionName = findViewById(R.id.tvVersionName)
        // Without a user the version label keeps its earlier text, though the given sync dates are
        // still stored.
        if (user != null) {
            tvVersionName?.text = "Version.: ${getAppVersion()}   |   ${user.firstName} (${user.mappedId})"
        }
    }
