/*
 * Contract with one entry point, launch, for starting the catalog.
 */
package com.yandex.games.partners.sdk.catalog

interface CatalogLauncher {

  fun launch()
}
