/*
 * Builds the fixed list of festival examples from three parallel lists of titles, example
 * drawables and description drawables. Entries are joined by position into a BeanFestivalExample,
 * with its boolean set to false.
 */
package com.sollaro.tools.mhome.helper

import com.sollaro.tools.mhome.repository.entity.BeanFestivalExample
import res.R

class FestivalProvider {

    /**
     * mapIndexed walks titles and uses each index into both icon lists, so all three must keep the
     * same length of 14. A shorter icon list would throw IndexOutOfBoundsException, and extra
     * icons are ignored.
     */
    fun buildFestivals(): List<BeanFestivalExample> = titles.mapIndexed { index, title ->
        BeanFestivalExample(
            festivalIcons[index],
            title,
            false,
            signIcons[index]
        )
    }

    /**
     * Titles repeat, so only an entry's position, not its title, tells entries apart.
     */
    private val titles = arrayListOf(
        "国庆", "春节",
        "元旦", "春节",
        "国庆", "春节",
        "春节", "元旦",
        "春节", "情人节",
        "情人节", "情人节",
        "情人节", "元旦"
    )
    private val festivalIcons = arrayListOf(
        R.drawable.ic_festival_example_1,
        R.drawable.ic_festival_example_2,
        R.drawable.ic_festival_example_3,
        R.drawable.ic_festival_example_4,
        R.drawable.ic_festival_example_5,
        R.drawable.ic_festival_example_6,
        R.drawable.ic_festival_example_7,
        R.drawable.ic_festival_example_8,
        R.drawable.ic_festival_example_9,
        R.drawable.ic_festival_example_10,
        R.drawable.ic_festival_example_11,
        R.drawable.ic_festival_example_12,
        R.drawable.ic_festival_example_13,
        R.drawable.ic_festival_example_14
    )

    private val signIcons = arrayListOf(
        R.drawable.ic_festival_example_1_des,
        R.drawable.ic_festival_example_2_des,
        R.drawable.ic_festival_example_3_des,
        R.drawable.ic_festival_example_4_des,
        R.drawable.ic_festival_example_5_des,
        R.drawable.ic_festival_example_6_des,
        R.drawable.ic_festival_example_7_des,
        R.drawable.ic_festival_example_8_des,
        R.drawable.ic_festival_example_9_des,
        R.drawable.ic_festival_example_10_des,
        R.drawable.ic_festival_example_11_des,
        R.drawable.ic_festival_example_12_des,
        R.drawable.ic_festival_example_13_des,
        R.drawable.ic_festival_example_14_des
    )
}
