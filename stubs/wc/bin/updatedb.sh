#!/bin/sh
# Stand-in for the commerce server's updatedb script: prints the arguments it was given
# (the password masked) and what it would update, and changes nothing.
# Arguments: dbname user password instance dbtype dbhost staging(Y/N) ws locale earpath
echo "updatedb.sh was given $# arguments:"
i=0
for a in "$@"; do
  i=$((i + 1))
  [ $i -eq 3 ] && a='********'
  echo "  $i: $a"
done
echo "would update database $1 ($5 on $6, user $2, staging $7) of instance $4 from the EAR ${10}"
exit 0
