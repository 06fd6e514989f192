// Stand-in for the ads library (not fetched here): the stand-in reports its impressions without data.
package com.yandex.mobile.ads.common

interface ImpressionData
