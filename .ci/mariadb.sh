#!/usr/bin/env bash
# Starts MariaDB, the MySQL that the tests and the example use, on 127.0.0.1:3307 with its own
# data folder (.mariadb/), and creates the database generator with the user generator/generator.
set -eu
cd "$(dirname "$0")/.."
dir=$PWD/.mariadb
if ! command -v mariadbd >/dev/null; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
client="mariadb --no-defaults -S $dir/sock -uroot"
if ! $client -e 'select 1' >/dev/null 2>&1; then
  [ -d "$dir/mysql" ] || mariadb-install-db --no-defaults --user=root --datadir="$dir" --skip-test-db >/dev/null
  setsid mariadbd --no-defaults --user=root --datadir="$dir" --socket="$dir/sock" --bind-address=127.0.0.1 --port=3307 \
    --log-error="$dir/error.log" </dev/null >/dev/null 2>&1 &
  for _ in $(seq 60); do $client -e 'select 1' >/dev/null 2>&1 && break; sleep 1; done
fi
$client -e "CREATE DATABASE IF NOT EXISTS generator;
  CREATE USER IF NOT EXISTS 'generator'@'%' IDENTIFIED BY 'generator';
  GRANT ALL ON generator.* TO 'generator'@'%';"
echo "MariaDB on 127.0.0.1:3307, database generator, user generator/generator"
