/* Version 3 adds workouts and links scores to the workout they were played in. */
CREATE TABLE IF NOT EXISTS workout (id TEXT PRIMARY KEY, created INTEGER);
ALTER TABLE score ADD COLUMN workoutId TEXT;
ALTER TABLE topScore ADD COLUMN workoutId TEXT;
