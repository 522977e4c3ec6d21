-- The tables and columns that main's SQL names.
CREATE TABLE IF NOT EXISTS students (User text, Password text, Company text, CategoryName text, Online text, Active text);
CREATE TABLE IF NOT EXISTS reseller (Company text, Active text);
CREATE TABLE IF NOT EXISTS documents (DocName text, DocLocation text, Password text, Toolbar text, Panels text, RClick text, Company text, CategoryName text);
CREATE TABLE IF NOT EXISTS loginlog (Company text, User text, Date text, Month text, Year text, Status text);
CREATE TABLE IF NOT EXISTS booklog (Company text, User text, Day text, Date text, Month text, Year text, BookName text);
