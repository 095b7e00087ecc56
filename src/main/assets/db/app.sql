/* Schema version 4. AppDatabaseHelper runs one statement per non-empty line; lines starting with a comment opener are skipped. */
/* Ids are strings; created, scoreTime and playTime are epoch or duration milliseconds. */
CREATE TABLE kv (id TEXT PRIMARY KEY, created INTEGER, key TEXT, longValue INTEGER, stringValue TEXT);
CREATE TABLE workout (id TEXT PRIMARY KEY, created INTEGER);
CREATE TABLE score (id TEXT PRIMARY KEY, workoutId TEXT, created INTEGER, game TEXT, category TEXT, level INTEGER, scoreTime INTEGER, playTime INTEGER, accuracy INTEGER, stars INTEGER);
CREATE TABLE topScore (id TEXT PRIMARY KEY, workoutId TEXT, created INTEGER, game TEXT, category TEXT, level INTEGER, scoreTime INTEGER, playTime INTEGER, accuracy INTEGER, stars INTEGER);
CREATE INDEX kv_key ON kv (key);
CREATE INDEX score_game_level ON score (game, level);
CREATE INDEX topScore_game_level ON topScore (game, level);
