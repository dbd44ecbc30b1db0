package documents;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import ab.PickedImage;

import binding.SelectorBinder;
import binding.ToolbarBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import taxiserver.Documents;
import taxiserver.Driver;

import yd.ItemType;

/**
 * One of the signed-in driver's forms, with the rows the server stand-in asks for: the documents
 * of the driver's company, or the payout details. Each row keeps its value as given or typed and
 * what it shows (a photo being sent, a required value missing). The documents screens' presenters
 * share it: photos go to the server as they are picked, texts when the form is saved.
 */
public class DocumentForm {

    static final String SELECT_COMPANY = "com.lanviren.taxi.newdriver.view.SelectCompanyActivity";

    /** One row: a text or a photo. */
    public static final class Row {
        public final Documents.Field field;
        public String text;
        /** The text's cursor; null leaves it where the text puts it. */
        public Integer selection;
        public Bitmap image;
        public boolean uploading;
        /** A required row found empty, shown with its message. */
        public boolean missing;
        /** A value the server refused. */
        public boolean refused;

        Row(Documents.Field field) {
            this.field = field;
        }

        public ItemType type() {
            return field.image ? ItemType.IMAGE : ItemType.TEXT;
        }

        public boolean given() {
            return field.image ? image != null || uploading : text != null && !text.trim().isEmpty();
        }

        public boolean valid() {
            return !missing && !refused;
        }
    }

    public final Activity activity;
    public final Injector injector;
    /** Null when nobody is signed in: the rows are then empty and nothing can be saved. */
    public final Driver driver;
    public final List<Documents.Field> fields;
    public final List<Row> rows = new ArrayList<>();

    /** The photo row waiting for the camera or the gallery, or -1. */
    public int picking = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());

    DocumentForm(Activity activity, boolean payout) {
        this.activity = activity;
        this.injector = Injector.get(activity);
        this.driver = injector.signedInDriver();
        Documents documents = injector.server.documents;
        this.fields = payout ? documents.payoutFields() : documents.documentFields(driver == null ? null : driver.company);
        load();
    }

    /** The documents the driver's company asks for. */
    public static DocumentForm documents(Activity activity) {
        return new DocumentForm(activity, false);
    }

    public static DocumentForm payout(Activity activity) {
        return new DocumentForm(activity, true);
    }

    /** Reads the values the server holds; what was typed and not saved is dropped. */
    public void load() {
        rows.clear();
        for (Documents.Field field : fields) {
            Row row = new Row(field);
            if (driver != null) {
                row.text = injector.server.documents.text(driver, field.id);
                byte[] image = injector.server.documents.image(driver, field.id);
                row.image = image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
            }
            rows.add(row);
        }
    }

    /** Marks the required rows left empty; true when there are none. */
    public boolean check() {
        boolean ok = true;
        for (Row row : rows) {
            row.missing = row.field.required && !row.given();
            ok &= !row.missing;
        }
        return ok;
    }

    /** The text rows' values by id. */
    public Map<String, String> texts() {
        Map<String, String> texts = new LinkedHashMap<>();
        for (Row row : rows) {
            if (!row.field.image) {
                texts.put(row.field.id, row.text);
            }
        }
        return texts;
    }

    public void onTextChanged(int position, CharSequence text) {
        Row row = rows.get(position);
        row.text = text.toString();
        row.selection = text.length();
        row.refused = false;
    }

    public void onSelectionChanged(int position, int selection) {
        rows.get(position).selection = selection;
    }

    /** A row given a value loses its "required" mark; true when its look changed. */
    public boolean unmark(int position) {
        Row row = rows.get(position);
        if (row.missing && row.given()) {
            row.missing = false;
            return true;
        }
        return false;
    }

    /** For a photo row not being sent, asks where the photo comes from and hands that to pick. */
    public void askPhotoSource(SelectorBinder selector, int position, Consumer<ToolbarBinder.PhotoSource> pick) {
        if (position < 0 || !rows.get(position).field.image || rows.get(position).uploading) {
            return;
        }
        picking = position;
        String[] sources = {activity.getString(R.string.Documents_Source_Camera),
                activity.getString(R.string.Documents_Source_Gallery)};
        selector.show(activity, sources, i -> pick.accept(ToolbarBinder.PhotoSource.values()[i]));
    }

    /** Sends the picked photo for the waiting row; changed gets the row each time its look changes. */
    public void upload(PickedImage image, IntConsumer changed) {
        if (picking < 0) {
            return;
        }
        int position = picking;
        Row row = rows.get(position);
        picking = -1;
        row.uploading = true;
        row.missing = false;
        changed.accept(position);
        post(() -> {
            injector.server.documents.saveImage(driver, row.field.id, image.toJpeg());
            row.image = image.bitmap;
            row.uploading = false;
            changed.accept(position);
        });
    }

    /** A round trip to the server: the work runs after the screen has shown that it waits. */
    public void post(Runnable work) {
        handler.post(() -> {
            if (!activity.isDestroyed()) {
                work.run();
            }
        });
    }

    /** Keeps the typed documents; true when the driver has now given every required one. */
    public boolean saveDocuments() {
        injector.server.documents.saveTexts(driver, texts());
        return injector.server.documents.complete(driver);
    }

    /** Tells the driver all documents are given; OK takes a registering driver on to the company. */
    public void tellAllGiven() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.Documents_Message_AllGiven)
                .setCancelable(false)
                .setPositiveButton(R.string.General_Button_Ok, (dialog, which) -> {
                    if (driver.state == Driver.State.NEW) {
                        activity.startActivity(new Intent().setClassName(activity, SELECT_COMPANY));
                    }
                    activity.finish();
                })
                .show();
    }
}
