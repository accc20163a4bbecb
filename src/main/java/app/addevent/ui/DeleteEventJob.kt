package app.addevent.ui

import aa.daoshu.main.AddEventActivity
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AddEventActivity.deleteEvent(){
        // Any exception becomes a message string, so the toast below always runs on Dispatchers.IO.
        val msg = withContext(Dispatchers.IO) {
            try {
                viewModel.deleteEvent()
                "ok"
            } catch (e: Exception) {
                "发生异常>_<${e.message}"
            }}

        // Only success closes the activity; on failure it stays open and shows the error.
        if (msg=="ok"){
            Toast.makeText(this, "删除成功", Toast.LENGTH_LONG).show()
            finish()
        }else{
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
        }
    }
