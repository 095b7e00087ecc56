/* Version 1 had kv, score and topScore without accuracy. Version 2 adds the answer accuracy in percent. */
ALTER TABLE score ADD COLUMN accuracy INTEGER;
ALTER TABLE topScore ADD COLUMN accuracy INTEGER;
