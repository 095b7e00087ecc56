/* Version 4 stores the game category with each score and indexes the looked-up columns. */
ALTER TABLE score ADD COLUMN category TEXT;
ALTER TABLE topScore ADD COLUMN category TEXT;
CREATE INDEX IF NOT EXISTS kv_key ON kv (key);
CREATE INDEX IF NOT EXISTS score_game_level ON score (game, level);
CREATE INDEX IF NOT EXISTS topScore_game_level ON topScore (game, level);
