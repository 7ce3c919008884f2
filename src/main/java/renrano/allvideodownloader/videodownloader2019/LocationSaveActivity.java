/*
 * Lists bookmarks kept as the keys of the xmatevidedownloader preferences file and opens the
 * chosen one in InstaFBYouVideoDownloaderActivity under the extra URL. onCreate copies the keys
 * into an array that backs both the adapter and the click handler, so the list does not change
 * while the screen is open. The delete menu item asks for confirmation, clears the whole file and
 * finishes. delete_dialog does the same through a custom layout.
 */
package renrano.allvideodownloader.videodownloader2019;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import renrano.allvideodownloader.videodownloader2019.util.OptionsMenuCallbacks;
import renrano.allvideodownloader.videodownloader2019.util.ToastHelper;

import java.util.Map;

public class LocationSaveActivity extends AppCompatActivity implements OptionsMenuCallbacks {
    ListView bookmarkList;
    ArrayAdapter bookmarkAdapter;
    /**
     * Order follows the map's iteration order, which getAll does not fix, so bookmarks may not
     * appear in the order they were saved.
     */
    String[] bookmarkNames;
    /**
     * Snapshot from getAll; only its keys are shown, and the values are ignored.
     */
    Map<String, ?> bookmarkMap;


    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_save_activity);
        getSupportActionBar().setTitle("Bookmarks ");

        getSupportActionBar().show();
        bookmarkList = findViewById(R.id.ListView);
        int iter = 0;
        // MODE_PRIVATE limits the file to this app.
        prefs = getSharedPreferences("xmatevidedownloader", MODE_PRIVATE);
        bookmarkMap = prefs.getAll();

        // Bookmarks are stored as the preference keys
        bookmarkNames = new String[bookmarkMap.size()];
        for (Map.Entry entry : bookmarkMap.entrySet()) {
            // SharedPreferences keys are always Strings, so the cast holds; the size taken from
            // the same map keeps iter within the array.
            bookmarkNames[iter++] = (String) entry.getKey();
        }

        // simple_list_item_1 shows each key as a single text row.
        bookmarkAdapter = new ArrayAdapter(LocationSaveActivity.this, android.R.layout.simple_list_item_1, bookmarkNames);
        bookmarkList.setAdapter(bookmarkAdapter);
        bookmarkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position indexes bookmarkNames directly because the adapter was built from that
                // same array.
                String url = bookmarkNames[position];
                ToastHelper.ShowToast(LocationSaveActivity.this, url);
                Intent intent = new Intent(LocationSaveActivity.this, InstaFBYouVideoDownloaderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("URL", url);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing removes this list, so going back from the downloader skips it.
                finish();
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vide_rayland_menu_saver, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // One confirm dialog: its yes path clears the whole file and finishes.
        if (item.getItemId() == R.id.action_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(LocationSaveActivity.this);

            builder.setTitle("Delete")
                    .setMessage("Do you really want to delete all bookmarks?")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // clear removes every key in the file, and apply writes it to disk
                            // asynchronously.
                            prefs.edit().clear().apply();
                            ToastHelper.ShowToast(LocationSaveActivity.this, "Deleted!");
                            finish();

                        }
                    })
                    .setNegativeButton(android.R.string.no, null)
                    .show();
            return true;
        }
        // Other items go to the default handling, which returns false for items it does not know.
        return super.onOptionsItemSelected(item);

    }
    /**
     * Same clear-and-finish as the menu path, but using the ok and cancel texts from
     * vide_rayland_save_list_layout.
     */
    public void delete_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LocationSaveActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null root, so any layout params on the layout's root element are
        // dropped.
        View view = inflater.inflate(
                R.layout.vide_rayland_save_list_layout, null);
        builder.setView(view);

        TextView tv_ok = view.findViewById(R.id.btn_ok);
        TextView tv_cancel = view.findViewById(R.id.btn_cancel);
        final AlertDialog dialog;
        dialog = builder.create();
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.edit().clear().apply();
                ToastHelper.ShowToast(LocationSaveActivity.this, "Deleted!");
                dialog.dismiss();
                finish();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; the preferences are untouched.
                dialog.cancel();
            }
        });
        dialog.show();
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {



        // Returning true keeps the menu shown.
        return true;
    }
}
