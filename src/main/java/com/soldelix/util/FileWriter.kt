/*
 * Appends timestamped log entries to the private file appLog.txt, with each write running on a new
 * RxJava thread. writeToFile reads the whole file through readFromFile, then rewrites it with the
 * old text plus the new entry, prefixed by the time and an app stack frame. The lock flag and
 * listWriter queue, both guarded by this instance's monitor, allow one rewrite at a time. Calls
 * made during a rewrite are queued and later resubmitted from the end of the list.
 */
package com.soldelix.util

import android.content.Context
import com.soldelix.SixCloudsApp
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.Calendar

class FileWriter {
    /**
     * Entries that arrived while lock was held; read and changed only inside synchronized(this).
     */
    private var listWriter: MutableList<String> = mutableListOf()

    companion object {
        /** Singleton prepared via holder */
        @get:JvmName("instance")
        val instance: FileWriter by lazy { Holder.INSTANCE }

        fun getInstance() = instance
    }

    /**
     * True while one Single is rewriting the file.
     */
    private var lock = false
    fun writeToFile(data: String) {
        // Taken here, on the thread that called writeToFile, as the block runs on a worker thread.
        val callerStack = Thread.currentThread().stackTrace
        Single.create(SingleOnSubscribe<String> { emitters ->
            // The lock is tested and taken, or the entry queued, in one step under the monitor.
            val queued = synchronized(this) { if (lock) listWriter.add("" + data) else { lock = true; false } }
            if (!queued) {

                var nameClass = ""

                var st: Array<StackTraceElement>
                st = callerStack

                // The last app frame outside this class is used as the caller
                st.forEach {
                    if (!it.isNativeMethod) {
                        if (it.className.contains("com.soldelix")) {
                            if (!it.className.contains("FileWriter")) {
                                // Gives class, line number and method, each followed by a space,
                                // for example "com.soldelix.ui.Main 42 onCreate ".
                                nameClass = it.className + " " + it.lineNumber + " " + it.methodName + " "
                            }
                        }
                    }
                }

                // The full log is kept in memory and written back, because opening with
                // MODE_PRIVATE truncates the file.
                val text = readFromFile(SixCloudsApp.mContext)
                try {

                    val outputStreamWriter = OutputStreamWriter(SixCloudsApp.mContext.openFileOutput("appLog.txt", Context.MODE_PRIVATE))
                    // Calendar.MONTH is zero-based, hence the +1. Fields are not padded, so minute
                    // 7 prints as "7".
                    val time = " >>" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.YEAR) + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ">>>"
                    outputStreamWriter.append(text + "\n\r" + time + "   " + nameClass + data)


                    outputStreamWriter.close()
                }
                catch (e: IOException) {
                    AppLog.Log("Exception", "File write failed: " + e.toString())
                }
                finally {
                    // Clearing lock and taking the newest queued entry happen in one monitor hold.
                    // That entry goes back through writeToFile as a new Single, so queued entries
                    // are written last-in first-out.
                    synchronized(this) {
                        lock = false
                        if (listWriter.size > 0) {
                            val text = listWriter.get(listWriter.size - 1)
                            listWriter.removeAt(listWriter.size - 1)
                            writeToFile(text)
                            // The observer ignores this result.
                            emitters.onSuccess("Done")
                        } else {
                            emitters.onSuccess("Fail")
                        }
                    }

                }

            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe(object : SingleObserver<String> {
            override fun onSuccess(t: String) {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
            }

        })
    }

    private fun readFromFile(context: Context): String {
        var ret = ""

        try {
            val inputStream: InputStream? = context.openFileInput("appLog.txt")

            if (inputStream != null) {
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                var receiveString: String? = ""
                val stringBuilder = StringBuilder()

                // On the first pass receiveString is still "", so ret stays empty and gets no
                // leading newline. Later lines are joined with "\n", replacing the file's own line
                // endings.
                while (true) {
                    ret += if (ret.isEmpty()) "" else "\n"
                    ret += receiveString
                    stringBuilder.append(receiveString)
                    receiveString = bufferedReader.readLine();
                    if (receiveString == null)
                        break;
                }

                inputStream.close()
            }
        } catch (e: FileNotFoundException) {
            // A missing file, as on the first write, returns "", so the new entry starts the file.
            AppLog.Log("login activity", "File not found: $e")
        } catch (e: IOException) {
            AppLog.Log("login activity", "Can not read file: $e")
        }

        return ret
    }

    /**
     * INSTANCE is built on the first read of instance, through the lazy delegate.
     */
    private object Holder {
        val INSTANCE = FileWriter()
    }
}
