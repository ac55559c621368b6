/*
 * Shows the messages kept in the local database and lets the user send a new one. Creating the
 * screen starts a download with MessageOps and passes in this screen, whose onServiceFinish
 * refills the list from the database. Sending posts the typed text as the "message" parameter. A
 * successful upload shows a toast and starts a new download, so the sent text can appear in the
 * list once the server returns it.
 */
package com.raldetra.malappuram;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.raldetra.malappuram.data.MessageOps;
import com.raldetra.malappuram.data.MySQLiteHelper;
import com.raldetra.malappuram.interfaces.OnServiceFinishListener;
import com.raldetra.malappuram.model.MessageModel;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/** The messages screen: downloads the messages, shows the stored ones and sends what the user types. */
public class Messages extends ListActivity implements OnServiceFinishListener {
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messages);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        setListAdapter(adapter);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        downloadMessages();
    }

    void downloadMessages() {
        MessageOps ops = new MessageOps(this, MessageOps.MESSAGE_DOWNLOAD);
        ops.initServiceFinishListener();
        ops.execute();
    }

    /**
     * The text is sent as typed, even when blank; whether it was accepted shows only through the
     * Boolean result.
     */
    void sendMessage() {
        EditText text = findViewById(R.id.message_text);
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("message", text.getText().toString()));
        MessageOps ops = new MessageOps(this, MessageOps.MESSAGE_UPLOAD) {
            @Override
            protected void onPostExecute(Boolean sent) {
                Toast.makeText(Messages.this, sent ? R.string.message_sent : R.string.message_not_sent, Toast.LENGTH_LONG).show();
                if (sent)
                    downloadMessages();
            }
        };
        ops.setParams(params);
        ops.execute();
    }

    @Override
    public void onServiceFinish() {
        MySQLiteHelper db = new MySQLiteHelper(this);
        db.open();
        // Clearing first keeps a repeated download from listing each message twice.
        adapter.clear();
        // Rows come in id order, each joined with newlines: heading "Welcome", description "Hi"
        // and date "d" become "Welcome\nHi\nd".
        for (MessageModel m : db.getMessages())
            adapter.add(m.getHeading() + "\n" + m.getDescription() + "\n" + m.getDate());
        db.close();
    }
}
