package org.norvovio.live.neir.fragments.reports
