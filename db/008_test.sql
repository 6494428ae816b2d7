-- 008_test: tabulka zkousek prenosu dat (cz.solrero.dts.test.DTSTest, testy cz.solrero.dts)
CREATE TABLE D001DTS (
  D001_ID INTEGER NOT NULL PRIMARY KEY,
  D001_TEXT1 VARCHAR(255),
  D001_TEXT2 VARCHAR(255)
);
CREATE GENERATOR SEQ_D001DTS_D001_ID;
