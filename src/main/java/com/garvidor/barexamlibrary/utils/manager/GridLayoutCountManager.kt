/*
 * Maps the device's screen-size class to a grid column count. Both properties re-read the
 * configuration on each access, so their values follow the current resources.
 */
package com.garvidor.barexamlibrary.utils.manager

import android.content.Context
import android.content.res.Configuration

/**
 * Gives two column counts, one for the main grid and one denser count for answers.
 */
class GridLayoutCountManager(private val context: Context) {
    val columnWidth: Int
        get() {
            val column: Int

            // The masked size bits pick the bucket: large or xlarge screens get 2 columns, and
            // normal, small or undefined sizes get 1.
            column =
                if ((context.resources.configuration.screenLayout) and Configuration.SCREENLAYOUT_SIZE_MASK ==
                    Configuration.SCREENLAYOUT_SIZE_XLARGE ||
                    (context.resources.configuration.screenLayout) and Configuration.SCREENLAYOUT_SIZE_MASK ==
                    Configuration.SCREENLAYOUT_SIZE_LARGE
                ) {
                    // on a large screen device ...
                    2
                } else {
                    1
                }

            return column
        }

    val columnWidthAnswer: Int
        get() {
            // Starts at 1, so small or undefined screen sizes keep a single column.
            var column = 1

            // Xlarge screens get 3 answer columns, large and normal get 2, and the rest stay at 1.
            // A normal phone therefore shows 1 main column but 2 answer columns.
            if ((context.resources.configuration.screenLayout) and Configuration.SCREENLAYOUT_SIZE_MASK ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE
            ) {
                column = 3
            } else if ((context.resources.configuration.screenLayout) and Configuration.SCREENLAYOUT_SIZE_MASK ==
                Configuration.SCREENLAYOUT_SIZE_LARGE ||
                (context.resources.configuration.screenLayout) and Configuration.SCREENLAYOUT_SIZE_MASK ==
                Configuration.SCREENLAYOUT_SIZE_NORMAL
            ) {
                column = 2
            }

            return column
        }
}
