/*
 * Collects lines into output and is used as a callback on each line. Modes 0 and 1 add the raw
 * line, and any other mode parses the line into a DownloadData.
 */
package util.filewalk

import com.welnetro.ahisab.ringtone.download.DownloadData

class LineToDownloadMapper(val output: ArrayList<Any>, val mode: Int) : (String) -> Unit {
    override fun invoke(line: String) {
        when (mode) {
            0 -> output.add(line)
            1 -> output.add(line)
            else -> {
                // a line holds ';'-separated fields, the third and fourth are joined for display
                val list = line.split(";")
                // The line needs at least five fields or the indexing throws. The id is
                // output.size before adding, so starting from an empty list the entries get ids 0,
                // 1, 2 in order.
                output.add(
                        DownloadData(
                                output.size.toString(),
                                list[0],
                                "${list[2]} | ${list[3]}",
                                list[1],
                                list[4],
                        )
                )
            }
        }
    }
}
