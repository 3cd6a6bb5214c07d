package standin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.braletor.WallPadDataMgr.wallpaddbmgr;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * STAND-IN for the wallpad's settings app, the other program that fills the settings database:
 * runs the SQL statements of a file (stubs/settings.sql: panel type, UI order, room names, address,
 * installed devices) on the database whose schema the service's own code creates.
 */
public class SettingsAppStandIn {

    public static void load(Context context, String sqlFile) throws IOException {
        new wallpaddbmgr(context).closeDB();
        String sql = new String(Files.readAllBytes(Paths.get(sqlFile)), StandardCharsets.UTF_8);
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(wallpaddbmgr.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            for (String statement : sql.replaceAll("(?m)^--.*$", "").split(";\\s*\\n"))
                if (!statement.trim().isEmpty()) db.execSQL(statement);
        }
    }
}
