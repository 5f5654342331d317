/*
 * Shows the user's downloaded videos in a three-column grid read from the local database, and lets
 * them play or delete each one. onCreate sets the layout and creates a database helper, then init
 * loads the list and chooses between the grid and the no-data text. setAdapter wires item clicks:
 * the play button looks up the stored path and key and opens the offline player, and the delete
 * button opens a confirmation dialog. On confirm, the record is removed, the list is re-read and
 * pushed into the adapter, and the file at the stored path is deleted from disk.
 */
package com.soldelix.screens.MyDownlodas

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.gun0912.tedpermission.PermissionListener
import com.soldelix.Models.Model_Dashboard
import com.soldelix.R
import com.soldelix.database.DatabaseHelper
import com.soldelix.databinding.ActivityDownloadsBinding
import com.soldelix.screens.BaseActivity
import com.soldelix.screens.Home.OnItemClickListener
import com.soldelix.screens.Video.PlayOfflineVideoActivity
import com.soldelix.util.AppLog
import com.soldelix.util.CM
import com.soldelix.util.FileWriter
import java.io.File

class MyDownlodsActivity : BaseActivity() {

    private val TAG = "MyDownlodsActivity"
    private var mBinding: ActivityDownloadsBinding? = null
    var adapter: AdptMyDownloads? = null
    var downloadsList: ArrayList<Model_Dashboard>? = null
    var localdownloadsList: ArrayList<Model_Dashboard>? = null
    var thisActivity: Activity? = null

    /**
     * Used for path, key and delete lookups, while dbhelper, created separately in init, is used
     * to read the lists.
     */
    private var databaseHelper: DatabaseHelper? = null
    var videoPath: String? = null
    var dbhelper: DatabaseHelper? = null

    override fun provideLog() {
        FileWriter.getInstance().writeToFile("MyDownlodsActivity")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        CM.setFullScreen(this)
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_downlods)
        databaseHelper = DatabaseHelper(this)
        init()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        checkLanguageInner()
        super.onSaveInstanceState(outState)
    }

    fun init() {
        CM.setScreenAnalytics("MyDownloads", "MyDownloads screen")
        thisActivity = this
        downloadsList = ArrayList()
        localdownloadsList = ArrayList()
        dbhelper = DatabaseHelper(this)
        checkLanguageInner()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ChangeBackground(mBinding!!.imgBackground)
        }

        setBackPress(mBinding!!.imgBack,TAG)
        Logout(mBinding!!.imgLogout)
        // Both lists are filled from the same query, so they start with the same entries.
        downloadsList = dbhelper!!.allDowloadVideos
        localdownloadsList = dbhelper!!.allDowloadVideos
        // The grid shows only when both lists are non-empty; otherwise the no-data text shows.
        // setAdapter runs in both branches, so the grid has an adapter even when empty and can be
        // filled later through updateData.
        if (downloadsList!!.size != 0 && localdownloadsList!!.size != 0) {
            mBinding!!.txtNoData!!.visibility = View.GONE
            mBinding!!.recylerview!!.visibility = View.VISIBLE
            setAdapter()
        } else {
            mBinding!!.txtNoData!!.visibility = View.VISIBLE
            mBinding!!.recylerview!!.visibility = View.GONE
            setAdapter()
        }
    }

    /**
     * On grant, both lists are reassigned from the database. With no connection, an
     * SQLiteException is swallowed and the previous lists stay. Denial does nothing.
     */
    internal var permissionlistener: PermissionListener = object : PermissionListener {
        override fun onPermissionGranted() {

            if (CM.isInternetAvailable(thisActivity)) {
                downloadsList = dbhelper!!.allDowloadVideos
                localdownloadsList = dbhelper!!.allDowloadVideos
            } else {
                try{
                    downloadsList = dbhelper!!.allDowloadVideos
                    localdownloadsList = dbhelper!!.allDowloadVideos
                }catch (e : SQLiteException){

                }
            }


        }

        override fun onPermissionDenied(deniedPermissions: ArrayList<String>) {
        }

    }

    fun setAdapter() {
        // Three columns, so with seven downloads the grid has rows of 3, 3 and 1.
        mBinding!!.recylerview.layoutManager = GridLayoutManager(this, 3)
        adapter = AdptMyDownloads(this,downloadsList,
            localdownloadsList,object : OnItemClickListener {
                override fun onItemClick(view: View, title: String, position: Int) {
                    // findViewById returns the view itself when its id matches, so this is true
                    // only when the clicked view is the play button.
                    if (view == view.findViewById<View>(R.id.btnAction)) {
                        try {
                            val model_dashboard =
                                downloadsList!![position]
                            setAnalyticsEvent(
                                "play_video",
                                "\"" + model_dashboard.title + "\" video is playing",
                                "MyDownloads"
                            )
                            videoPath = databaseHelper!!.getDownloadVideoPath("Videos", model_dashboard.getVideoUrlId())
                            // A video with no stored path opens nothing, and the click ends
                            // silently.
                            if (videoPath != null) {
                                val intent = Intent(thisActivity, PlayOfflineVideoActivity::class.java)
                                intent.putExtra("videourlID", model_dashboard.videoUrlId)
                                intent.putExtra("videoPath", videoPath)
                                // The key is looked up by the same video URL id as the path and
                                // passed to the player with it.
                                intent.putExtra("videoKey", databaseHelper!!.getDownloadVideoKey("Videos", model_dashboard.videoUrlId))
                                AppLog.Log("Video Path >>", "" + videoPath)
                                CM.startActivity(intent, thisActivity)
                            }
                        } catch (e: SQLiteException) {

                        }
                    }
                    if (view == view.findViewById<View>(R.id.btnDelete)) {
                        showDeletePopup(position)
                    }
                }
            })
        mBinding!!.recylerview.adapter = adapter
    }

    fun showDeletePopup(position: Int) {
        val alertdialog =
            AlertDialog.Builder(this, R.style.DialogTheme)
        alertdialog.setTitle(getString(R.string.str_delete))
        alertdialog.setMessage(getString(R.string.str_del_msg))
        alertdialog.setIcon(R.drawable.delete)
        alertdialog.setPositiveButton(getString(R.string.str_yes),
            object :DialogInterface.OnClickListener{
                override fun onClick(di: DialogInterface?, i: Int) {
                    di!!.cancel()
                    val model_dashboard =
                        downloadsList!![position]
                    // The path is read before the record is deleted, so the file location is still
                    // at hand for deleteTempFolder.
                    videoPath = databaseHelper!!.getDownloadVideoPath("Videos", model_dashboard.getVideoUrlId())
                    databaseHelper!!.deleteVideo("Videos", model_dashboard.getVideoUrlId())
                    // Only downloadsList is re-read here; localdownloadsList keeps its earlier
                    // entries, including the deleted one.
                    downloadsList = dbhelper!!.allDowloadVideos
                    adapter!!.updateData(downloadsList)
                    setAnalyticsEvent(
                        "Delete_video",
                        "\"" + model_dashboard.title + "\" video has been deleted",
                        "MyDownloads"
                    )
                    // Runs last, after the record is removed and the grid updated. The !! throws
                    // if no path was stored for this video.
                    deleteTempFolder(videoPath!!)
                }

            })
        alertdialog.setNegativeButton(getString(R.string.str_no),
            object :DialogInterface.OnClickListener{
                override fun onClick(di: DialogInterface?, i: Int) {
                    di!!.cancel()
                }

            })
        alertdialog.show()
    }

    /**
     * Deletes only the single file or empty directory at the given path. A missing path is skipped
     * and a failed delete is only logged, so the caller never learns of it.
     */
    private fun deleteTempFolder(dir: String) {
        val file = File(dir)
        if (file.exists()) {
            val deletedFile = file.delete()
            if (deletedFile) {
                AppLog.Log(TAG, "file Deleted => $dir")
            } else {
                AppLog.Log(TAG, "file not Deleted => $dir")
            }
        }
    }

}
